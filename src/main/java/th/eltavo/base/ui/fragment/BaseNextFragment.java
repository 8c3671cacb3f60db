package th.eltavo.base.ui.fragment;

/**
 * Fragment基类
 */
public class BaseNextFragment extends BaseFragment {

}
