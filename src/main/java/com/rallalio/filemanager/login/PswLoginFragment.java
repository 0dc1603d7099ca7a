/*
 * Password login fragment whose view comes from FragmentPswLoginBinding through MyBaseFragment;
 * its setup runs in init by way of initListener.
 */
package com.rallalio.filemanager.login;

import com.rallalio.filemanager.base.MyBaseFragment;
import com.rallalio.filemanager.databinding.FragmentPswLoginBinding;

public class PswLoginFragment extends MyBaseFragment<FragmentPswLoginBinding> {

    @Override
    protected void init() {
        initListener();
    }

    private void initListener() {
    }
}
