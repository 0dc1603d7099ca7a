/*
 * Two tabs in a ViewPager2: position 0 is BackUpFragment, every other position is
 * MyFileDeCompressFragment. Tab titles come from the tabs array.
 */
package com.rallalio.filemanager.ui.backup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.rallalio.filemanager.base.MyBaseFragment;
import com.rallalio.filemanager.databinding.FragmentBackMainBinding;

/**
 * 收藏夹：收藏的文件和解压的文件两页
 */
public class BackUpMainFragment extends MyBaseFragment<FragmentBackMainBinding> {
    private final String[] tabs = {"收藏", "解压"};

    public static BackUpMainFragment newInstance() {
        return new BackUpMainFragment();
    }

    @Override
    protected void init() {
        // FragmentStateAdapter(this) ties the pages to this fragment's child fragment manager and
        // lifecycle.
        binding.mViewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? BackUpFragment.newInstance() : MyFileDeCompressFragment.newInstance();
            }

            @Override
            public int getItemCount() {
                // The page count follows the tabs array, so adding a title adds a page.
                return tabs.length;
            }
        });
        // attach must come after setAdapter, since TabLayoutMediator needs the adapter to create
        // the tabs.
        new TabLayoutMediator(binding.tabLayout, binding.mViewPager, (tab, position) -> tab.setText(tabs[position])).attach();
    }
}
