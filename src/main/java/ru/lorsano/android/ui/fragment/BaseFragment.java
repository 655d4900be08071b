/*
 * Hosts a screen in the activity's R.id.container: the show overloads swap this fragment in
 * through a back-stack transaction, and close pops the top entry. onCreateView inflates
 * getLayoutId and binds it with ButterKnife, and onViewCreated then calls the onAction hook, so
 * subclass setup runs with bound views. onDestroyView releases the binding. Helpers give
 * subclasses view models from the app's factory, activity titles and typed reads of the arguments
 * bundle.
 */
package ru.lorsano.android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import ru.lorsano.android.Access;
import ru.lorsano.android.R;
import ru.lorsano.android.ui.BaseView;
import ru.lorsano.android.ui.activity.BaseActivity;

public abstract class BaseFragment extends Fragment implements BaseView {
    /**
     * Passed to show(Context, int, Bundle) to empty the whole back stack before this fragment is
     * added.
     */
    public static final int FLAG_STACK_CLEAR = 1;

    private Unbinder mUnbinder;

    @Override
    public void show(Context pContext) {
        show(pContext, null);
    }

    @Override
    public void show(Context pContext, int pFlag) {
        show(pContext, pFlag, null);
    }

    @Override
    public void show(Context pContext, int pFlag, Bundle pArguments) {
        if (pArguments != null) {
            setArguments(pArguments);
        }

        // pContext must be a BaseActivity, or this cast throws ClassCastException.
        FragmentManager fm = ((BaseActivity) pContext).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (pFlag == FLAG_STACK_CLEAR) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; the pop is queued before
            // the commit below, so this fragment ends up as the only entry.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // The entry is named by the hash code in binary, e.g. a hash of 5 gives "101"; replace
        // removes whatever fragment the container held.
        ft.replace(R.id.container, this).addToBackStack(Integer.toBinaryString(hashCode())).commit();
    }

    @Override
    public void show(Context pContext, Bundle pArguments) {
        if (pArguments != null) {
            setArguments(pArguments);
        }

        FragmentManager fm = ((BaseActivity) pContext).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, this).addToBackStack(Integer.toBinaryString(hashCode())).commit();
    }

    @Override
    public void show(Context pContext, Bundle pArguments, int pRequest) {
        // The request-code variant always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void close() {
        // Pops whatever entry is on top; getActivity() is dereferenced, so call only while
        // attached.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView has bound the views, so @BindView fields are usable in onAction;
        // the saved state is null on first creation.
        onAction(savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clears the bound fields; the generated bindings throw IllegalStateException if unbind
        // runs twice.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    public void onBackPressed() {}

    @LayoutRes
    protected abstract int getLayoutId();

    protected void onAction(Bundle pState) {}

    protected <T extends ViewModel> T vm(@NonNull Class<T> vm) {
        // Scoped to this fragment, so every call with the same class returns the same instance
        // while the fragment lives.
        return ViewModelProviders.of(this, Access.di().vmsFactory()).get(vm);
    }

    protected <T extends ViewModel> T vms(@NonNull Class<T> vm) {
        // Resolves exactly as vm does, with the same scope and factory.
        return ViewModelProviders.of(this, Access.di().vmsFactory()).get(vm);
    }

    protected void setTitle(CharSequence pTitle) {
        getActivity().setTitle(pTitle);
    }

    protected void setTitle(int pTitle) {
        getActivity().setTitle(pTitle);
    }

    @UiThread
    protected boolean hasArgument(@NonNull String pArgName) {
        // Returns false when no arguments bundle was set, instead of failing.
        return getArguments() != null && getArguments().containsKey(pArgName);
    }

    @UiThread
    protected <T> T getArgument(@NonNull String pArgName) {
        // Unchecked cast: a wrong type fails with ClassCastException where the result is assigned,
        // and a missing bundle throws NullPointerException.
        return (T) getArguments().get(pArgName);
    }

    @UiThread
    protected <T> T getArgument(@NonNull String pArgName, T pDefValue) {
        // A key present with a null value returns null, not pDefValue.
        return hasArgument(pArgName)
                ? (T) getArguments().get(pArgName)
                : pDefValue;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to each added child fragment; children that are null or not added
        // are skipped.
        if (isAdded()) {
            final List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (final Fragment fragment : fragments) {
                    if (fragment != null && fragment.isAdded()) {
                        // Pass it on to the child
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }
}
