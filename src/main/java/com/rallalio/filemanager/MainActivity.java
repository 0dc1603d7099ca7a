/*
 * Hosts three tab pages in a ViewPager2 linked to a TabLayout, shows a dialog ad and handles back
 * presses. onCreate runs initView, initData, initListener and loadAd in that order. Views are
 * looked up first, the adapter is set before the mediator attaches, and the page callback restyles
 * the custom TextViews that the mediator gives each tab. A back press is either posted to the
 * collection-mode handler through EventBus or needs a second press within two seconds to finish.
 */
package com.rallalio.filemanager;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rallalio.filemanager.bean.AgreeMentResponse;
import com.rallalio.filemanager.callback.OnBackPressedInterface;
import com.rallalio.filemanager.net.HttpEngine;
import com.rallalio.filemanager.net.observer.BaseObserver;
import com.rallalio.filemanager.ui.backup.BackUpMainFragment;
import com.rallalio.filemanager.ui.doc.DocumentFragment;
import com.rallalio.filemanager.ui.mine.MineFragment;
import com.rallalio.filemanager.util.AdView;
import com.rallalio.filemanager.util.Constants;
import com.rallalio.filemanager.util.QqUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {


    private TabLayout tabLayout;

    private ViewPager2 mViewPager;

    private TabLayoutMediator mediator;


    /**
     * Default link targets, replaced when getUserAgreement succeeds.
     */
    String agreement = "http://app.example/storage/uploads/20200819/4b085d93af0e24ac31fdb4b66392025a.html";
    String privacy = "http://app.example/storage/uploads/20200819/edb0b7461f5c5152b03597afeebbe3cd.html";

    /**
     * Tab text sizes in sp for the selected tab and for the others.
     */
    private int activeSize = 20;
    private int normalSize = 14;
    /**
     * Tab labels; the array's length drives getItemCount, so positions 0 to 2 map to the three
     * fragments.
     */
    final String[] tabs = {"资料", "收藏夹", "我的"};

    /**
     * Text color pair for the tabs: activeColor applies while a tab is selected, normalColor
     * otherwise.
     */
    private int activeColor= Color.parseColor("#000000");
    private int normalColor=Color.parseColor("#666666");

    private static final int REQUEST_CODE_EXTERNAL_STORAGE = 1;

    /**
     * On each page change, restyles every tab: the one at position gets activeSize and bold, the
     * rest get normalSize and the default typeface. Each custom view is cast to TextView, so this
     * relies on onConfigureTab having set one for every tab.
     */
    private ViewPager2.OnPageChangeCallback changeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                TextView view= (TextView) tab.getCustomView();
                if (tab.getPosition() == position) {
                    view.setTextSize(activeSize);
                    view.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    view.setTextSize(normalSize);
                    view.setTypeface(Typeface.DEFAULT);
                }
            }
        }
    };


    private OnBackPressedInterface onBackPressedInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
        initListener();
        loadAd();


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every activity result to QqUtils so the flow it started can receive its result.
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void loadAd() {
        // The decor view is passed as the container so the ad can be placed over the whole window.
        ViewGroup container = (ViewGroup) this.getWindow().getDecorView();
        AdView.loadDialogAd(this, container);
    }

    /**
     * 获取用户协议及隐私协议
     */
    private void getUserAgreement() {
        // On success, both link fields are overwritten with the server's values; on failure the
        // defaults stay.
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse agreeMentResponse) {
                MainActivity.this.privacy = agreeMentResponse.getPrivacy_policy();
                MainActivity.this.agreement = agreeMentResponse.getUser_agreement();
            }
            @Override
            public void onFail(String errorMsg) {
            }
        });
    }

    private void initListener() {
        mViewPager.registerOnPageChangeCallback(changeCallback);
        // Swiping is off, so pages change only through tab taps or smoothToBackUp.
        mViewPager.setUserInputEnabled(false);
        // Each tab gets a new TextView whose color follows the selected state; its size and weight
        // are set later by changeCallback.
        mediator = new TabLayoutMediator(tabLayout, mViewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {

                TextView textView = new TextView(MainActivity.this);
                int[][] states = {{android.R.attr.state_selected}, {}};
                int[] colors = {activeColor, normalColor};
                ColorStateList csl = new ColorStateList(states, colors);
                textView.setText(tabs[position]);
                textView.setTextSize(normalSize);
                textView.setTextColor(csl);
                tab.setCustomView(textView);
            }

        });
        // attach builds the tabs from the adapter, so initViewPager must have set the adapter
        // before this call.
        mediator.attach();
    }

    private void initData() {
        initViewPager();
    }



    private void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.mViewPager);
    }


    private void initViewPager() {
        // OFFSCREEN_PAGE_LIMIT_DEFAULT leaves retention of offscreen pages to RecyclerView's
        // default caching.
        mViewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        // Fragments are created on demand for each position and managed through this activity's
        // fragment manager and lifecycle.
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 0: {
                        return DocumentFragment.newInstance();
                    }
                    case 1: {
                       return BackUpMainFragment.newInstance();
                    }
                    case 2: {
                       return MineFragment.newInstance();
                    }
                    default: {
                       return null;
                    }
                }
            }

            @Override
            public int getItemCount() {
                return tabs.length;
            }
        };
        mViewPager.setAdapter(fragmentStateAdapter);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Returns true when write access is already held. Otherwise it starts the request, returns
     * false, and the outcome arrives in onPermissionsGranted or onPermissionsDenied.
     */
    private boolean requestPermission() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this,
                    "需要读取文件目录", REQUEST_CODE_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Animates to position 1, the BackUpMainFragment page.
     */
    public void smoothToBackUp() {
        mViewPager.setCurrentItem(1,true);
    }
    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    private long firstTime = 0;
    @Override
    public void onBackPressed() {
        // In collection mode the press is posted as the string "onBack" for a subscriber to
        // handle, and the activity stays open.
        if (Constants.isCollectionMode) {
            EventBus.getDefault().post("onBack");
        } else {
            long secondTime = System.currentTimeMillis();
            // E.g. a first press at 10000 ms shows the hint and stores 10000. A press at 11500 (a
            // gap of 1500) finishes, while one at 12500 (a gap of 2500) shows the hint again and
            // stores 12500.
            if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(this, getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
            } else {                                                                    //两次按键小于2秒时，退出应用
                finish();
            }
        }





    }

}
