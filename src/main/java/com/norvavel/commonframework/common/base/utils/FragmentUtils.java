/*
 * Shows one fragment in a container and hides the rest of an array. An unadded target is first
 * added under its class name in its own transaction. Then each array entry gets a transaction of
 * its own: the target is shown if hidden, and other entries that are added are hidden. Every
 * commit allows state loss, so it may run after state is saved and then be lost on restore.
 */
package com.norvavel.commonframework.common.base.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {

    /**
     * 数组中的fragment都是hide,除了fragment之外
     */
    public static void switchFragment(FragmentActivity activity, Fragment fragment, Fragment[] fragments, int idContainer) {
        // A fragment not yet added is added with its class name as tag, in its own
        // commitAllowingStateLoss transaction.
        if (!fragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().add(idContainer, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
            for (Fragment item : fragments) {
                // An entry that needs no change leaves its new transaction uncommitted.
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                // 通过loop找到合适的fragment,为其余的fragment执行设置为隐藏的操作
                if (item == fragment) {
                    // 如果fragment被隐藏,则将其显示
                    if (fragment.isHidden()) {
                        fragmentTransaction.show(item).commitAllowingStateLoss();
                    }
                } else if (item.isAdded()) {
                    fragmentTransaction.hide(item).commitAllowingStateLoss();
                }
            }
        } else {
            for (Fragment item : fragments) {
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                // 通过loop找到合适的fragment,为其余的fragment执行设置为隐藏的操作
                if (item == fragment) {
                    // 如果fragment被隐藏,则将其显示
                    if (fragment.isHidden()) {
                        fragmentTransaction.show(item).commitAllowingStateLoss();
                    }
                } else if (item.isAdded()) {
                    fragmentTransaction.hide(item).commitAllowingStateLoss();
                }
            }
        }
    }

}
