// Stand-in for the Android-PickerView library's wheel listener (com.contrarywind.listener), which
// Maven Central doesn't serve: called members only.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
