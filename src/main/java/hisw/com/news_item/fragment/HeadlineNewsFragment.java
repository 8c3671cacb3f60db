/*
 * Empty Fragment subclass that adds no views, state or behaviour of its own.
 */
package hisw.com.news_item.fragment;

import androidx.fragment.app.Fragment;

public class HeadlineNewsFragment  extends Fragment {
}
