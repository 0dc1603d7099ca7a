/*
 * Inflates each subclass's view binding by reflection from its type argument, then calls the
 * subclass's init() once the view exists. One LDialog field serves loading indicators, shown by
 * showLoadingDialog and closed by dismissDialog.
 */
package com.rallalio.filemanager.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.liys.dialoglib.LDialog;
import com.rallalio.filemanager.R;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class MyBaseFragment<T extends ViewBinding> extends Fragment {
    public T binding;
    public LDialog lDialog;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Type genericSuperclass = this.getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType){
            try {
                // Only works when the concrete class directly extends MyBaseFragment with its
                // binding: for Foo extends MyBaseFragment<FooBinding>, argument 0 is
                // FooBinding.class.
                Class<T> bindingViewClass = (Class<T>)(((ParameterizedType)genericSuperclass).getActualTypeArguments()[0]);
                Method inflate = bindingViewClass.getDeclaredMethod("inflate", LayoutInflater.class,
                        ViewGroup.class, boolean.class);
                // inflate is static, hence the null receiver; false leaves attaching the root to
                // the fragment manager.
                binding = (T) inflate.invoke(null, getLayoutInflater(), container, false);

            } catch (Exception e) {
                Log.e("devlog", e.toString());
                e.printStackTrace();
            }
        }

        // If reflection failed above, binding is still null here.
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs once the view exists, so binding is ready inside it.
        init();
    }

    public void showLoadingDialog(int layout,String loadingContent){
        // The layout must contain a TextView with id R.id.title.
        lDialog = LDialog.newInstance(requireActivity(), layout);
        ((TextView)lDialog.getView(R.id.title)).setText(loadingContent);
        if (!lDialog.isShowing()){
            lDialog.show();
        }
    }
    public void showLoadingDialog(int layout){
        lDialog = LDialog.newInstance(requireActivity(), layout);
        lDialog.show();
    }

    public void dismissDialog(){
        // Only the most recent lDialog is closed.
        if (lDialog!=null&&lDialog.isShowing()) {
            lDialog.dismiss();
        }
    }

    protected abstract void init();
}
