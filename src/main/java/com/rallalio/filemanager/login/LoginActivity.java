/*
 * Login screen activity whose layout is bound through MyBaseActivity to ActivityLoginBinding; its
 * initData setup hook has no body.
 */
package com.rallalio.filemanager.login;

import androidx.navigation.NavController;

import com.rallalio.filemanager.base.MyBaseActivity;
import com.rallalio.filemanager.databinding.ActivityLoginBinding;

/**
 * description：登录页面
 */
public class LoginActivity extends MyBaseActivity<ActivityLoginBinding> {

    private NavController navController;

    @Override
    protected void initData() {

    }

}
