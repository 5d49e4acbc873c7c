package garlavan.com.diandu.fragment;

import androidx.fragment.app.Fragment;

/**
 * 我的书（首页只加入不显示）
 */
public class MyBookFragment extends Fragment {
}
