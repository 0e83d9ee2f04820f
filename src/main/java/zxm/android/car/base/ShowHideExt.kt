/*
 * Adds fragments to one container and switches which one is visible, through the child fragment
 * manager for a Fragment or the support fragment manager for an activity. Every public extension
 * forwards to one of two private transaction helpers. The load helpers must run before
 * showHideFragment, because the switch only acts on fragments the manager already holds. Visible
 * fragments are capped at RESUMED and hidden ones at STARTED, so only the shown one resumes.
 */
package zxm.android.car.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle

fun Fragment.loadRootFragment(containerViewId: Int, rootFragment: Fragment) {
    loadFragmentsTransaction(containerViewId, 0, childFragmentManager, rootFragment)
}

fun Fragment.loadFragments(containerViewId: Int, showPosition: Int = 0, vararg fragments: Fragment) {
    loadFragmentsTransaction(containerViewId, showPosition, childFragmentManager, *fragments)
}

/**
 * 显示指定的 fragment，隐藏其他
 */
fun Fragment.showHideFragment(showFragment: Fragment) {
    showHideFragmentTransaction(childFragmentManager, showFragment)
}

fun FragmentActivity.loadRootFragment(containerViewId: Int, rootFragment: Fragment) {
    loadFragmentsTransaction(containerViewId, 0, supportFragmentManager, rootFragment)
}

fun FragmentActivity.loadFragments(containerViewId: Int, showPosition: Int = 0, vararg fragments: Fragment) {
    loadFragmentsTransaction(containerViewId, showPosition, supportFragmentManager, *fragments)
}

/**
 * 显示指定的 fragment，隐藏其他
 */
fun FragmentActivity.showHideFragment(showFragment: Fragment) {
    showHideFragmentTransaction(supportFragmentManager, showFragment)
}

private fun loadFragmentsTransaction(containerViewId: Int, showPosition: Int, fragmentManager: FragmentManager, vararg fragments: Fragment) {
    // An empty vararg throws before any transaction begins.
    if (fragments.isEmpty()) {
        throw IllegalStateException("fragments must not empty")
    }
    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
    // For example, with three fragments and showPosition 1, index 1 is shown and capped at
    // RESUMED, while 0 and 2 are hidden and capped at STARTED. If no index matches, every fragment
    // is added hidden.
    fragments.forEachIndexed { index, fragment ->
        if (showPosition == index) {
            // The tag is the class name, so two fragments of one class share a tag.
            transaction.add(containerViewId, fragment, fragment.javaClass.name)
                .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        } else {
            transaction.add(containerViewId, fragment, fragment.javaClass.name)
                .hide(fragment)
                .setMaxLifecycle(fragment, Lifecycle.State.STARTED)
        }
    }
    transaction.commit()
}

private fun showHideFragmentTransaction(fragmentManager: FragmentManager, showFragment: Fragment) {
    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
    transaction.show(showFragment).setMaxLifecycle(showFragment, Lifecycle.State.RESUMED)
    // This covers every fragment the manager holds, including fragments in other containers.
    fragmentManager.fragments.forEach {
        if (it != showFragment) {
            transaction.hide(it).setMaxLifecycle(it, Lifecycle.State.STARTED)
        }
    }
    transaction.commit()
}
