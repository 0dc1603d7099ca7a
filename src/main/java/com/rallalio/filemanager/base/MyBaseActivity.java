/*
 * Base activity that creates its view binding by reflection and sets it as the content view before
 * calling initData. Subclasses can therefore use binding inside initData without inflating
 * anything themselves.
 */
package com.rallalio.filemanager.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The activity twin of MyBaseFragment: the concrete subclass extends this class directly with its
 * binding class as T, which needs the static inflate(LayoutInflater).
 */
public abstract class MyBaseActivity<T extends ViewBinding> extends AppCompatActivity {
    public T binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a direct subclass with a concrete binding type yields a ParameterizedType here. Its
        // first type argument is the binding class, and that class's static inflate is invoked
        // with a null receiver.
        Type genericSuperclass = this.getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            try {
                Class<T> bindingViewClass = (Class<T>) (((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
                Method inflate = bindingViewClass.getDeclaredMethod("inflate", LayoutInflater.class);
                binding = (T) inflate.invoke(null, getLayoutInflater());
            } catch (Exception e) {
                // Any reflection failure is only logged, and binding stays null.
                Log.e("devlog", e.toString());
                e.printStackTrace();
            }
        }
        setContentView(binding.getRoot());
        initData();
    }

    protected abstract void initData();
}
