/*
 * Fills permission list rows with each entry's name, tip and an icon. Every row uses the one
 * registered item type. The icon is chosen by comparing the entry's name with localized permission
 * strings. A name must therefore match a resource string exactly to get an icon. Two icon sets are
 * used, and BaseApp.isJuniorApp picks between them.
 */
package com.obvalia.permission.adapter

import android.content.Context
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.utils.permission.PermissionInfo
import com.obvalia.permission.R
import com.obvalia.permission.databinding.PermissionItemPermissioninfoBinding
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class PermissionInfoAdapter(context: Context?, list: ObservableArrayList<PermissionInfo>) :
    MultiTypeAdapter<PermissionInfo>(context, list) {
    init {
        // Type 0 is the only type registered, so every item is bound with this layout.
        addItemType(0, R.layout.permission_item_permissioninfo)
    }

    override fun onBindItem(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        type: Int
    ): Boolean {
        // The entry may be null here; then the label and tip are null, and the rows' text views
        // are cleared.
        val info = items[position]
        val label = info?.name
        val binding: ViewDataBinding? = holder.binding
        // If the holder carries some other binding, nothing is set, but the method still returns
        // true.
        if (binding is PermissionItemPermissioninfoBinding) {
            binding.tvName.text = label
            binding.tvDescription.text = info?.tip

            // 根据权限名称选择对应的图标，两套应用使用不同的图标
            if (BaseApp.isJuniorApp()) {
                if (TextUtils.equals(label, context?.resources?.getString(R.string.permission_camera))) {
                    binding.ivIcon
                        .setImageResource(R.drawable.ic_permission_camera_primary)
                } else if (TextUtils.equals(
                        label,
                        context?.resources?.getString(R.string.permission_microphone)
                    )
                ) {
                    binding.ivIcon
                        .setImageResource(R.drawable.ic_permission_microphone_primary)
                } else if (TextUtils.equals(
                        label,
                        context?.resources?.getString(R.string.permission_storage)
                    )
                ) {
                    binding.ivIcon
                        .setImageResource(R.drawable.ic_permission_storage_primary)
                } else if (TextUtils.equals(
                        label,
                        context?.resources?.getString(R.string.permission_location)
                    )
                ) {
                    binding.ivIcon.setImageResource(R.drawable.ic_permission_location_primary)
                } else if (TextUtils.equals(
                        label,
                        context?.resources?.getString(R.string.permission_phone)
                    )
                ) {
                    // Phone uses the same drawable in both sets, with no primary or secondary
                    // variant.
                    binding.ivIcon
                        .setImageResource(R.drawable.ic_permission_phone)
                }
            } else {
                // This set has no location case, so a location entry gets no icon set here and
                // ivIcon stays unchanged. A name matching none of the four cases is treated the
                // same way.
                if (TextUtils.equals(label, context?.resources?.getString(R.string.permission_camera))) {
                    binding.ivIcon
                        .setImageResource(R.drawable.ic_permission_camera_secondary)
                } else if (TextUtils.equals(
                        label,
                        context?.resources?.getString(R.string.permission_microphone)
                    )
                ) {
                    binding.ivIcon
                        .setImageResource(R.drawable.ic_permission_microphone_secondary)
                } else if (TextUtils.equals(
                        label,
                        context?.resources?.getString(R.string.permission_storage)
                    )
                ) {
                    binding.ivIcon
                        .setImageResource(R.drawable.ic_permission_storage_secondary)
                } else if (TextUtils.equals(
                        label,
                        context?.resources?.getString(R.string.permission_phone)
                    )
                ) {
                    binding.ivIcon
                        .setImageResource(R.drawable.ic_permission_phone)
                }
            }
        }
        // The method returns true for every position, whatever branch was taken.
        return true
    }
}
