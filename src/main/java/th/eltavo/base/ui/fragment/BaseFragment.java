package th.eltavo.base.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

}
