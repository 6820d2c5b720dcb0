/*
 * Connects a platform Fragment to an androidx screen. onCreateView builds an empty full-size
 * FrameLayout with the fixed id screen_recharge_container. onViewCreated adds RechargeFragmentNew
 * into that id through the activity's support manager and registers a back callback, and
 * onDestroyView undoes both. The recharge screen therefore belongs to the activity's support
 * manager, not to this fragment, and its lifetime is tied to this view by these two methods. The
 * host must be an AppCompatActivity, or the casts throw.
 */
package com.melvevia.arsenpaycom.Activities;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.melvevia.arsenpaycom.Fragments.RechargeFragmentNew;
import com.melvevia.arsenpaycom.R;

/**
 * The prepaid screen under its old name, for Home, a platform fragment. It is only a frame: the
 * recharge itself is RechargeFragmentNew, added into that frame through the host's support
 * fragment manager while this view lives. Back pops this fragment, which returns to Home.
 */
public class RechargeFragment extends Fragment {
    /**
     * The prepaid op type that RechargeFragmentNew sends to ListScreen.
     */
    public static int mobileType = 1;

    /**
     * The tag used to find the added RechargeFragmentNew again, both to avoid adding a second copy
     * and to remove it later.
     */
    private static final String TAG_RECHARGE = "RechargeFragmentNew";

    /**
     * Kept so that onDestroyView can unregister it. The callback is added without a lifecycle
     * owner, so without that removal it would keep catching back presses after this screen is
     * gone.
     */
    private OnBackPressedCallback backCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(getActivity());
        // Adding the child looks up its container by this id, so the id is what connects the two
        // fragments.
        frameLayout.setId(R.id.screen_recharge_container);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fragmentManager = ((AppCompatActivity) getActivity()).getSupportFragmentManager();
        // A recharge screen kept by the support manager across a recreation is reused.
        if (fragmentManager.findFragmentByTag(TAG_RECHARGE) == null && !fragmentManager.isStateSaved()) {
            RechargeFragmentNew rechargeFragmentNew = new RechargeFragmentNew();
            // The arguments are copied, so the child gets its own bundle; when there are no
            // arguments it gets an empty bundle, not null.
            rechargeFragmentNew.setArguments(getArguments() != null ? new Bundle(getArguments()) : new Bundle());
            // Now, so that it is in place before this view can go away.
            fragmentManager.beginTransaction()
                    .add(R.id.screen_recharge_container, rechargeFragmentNew, TAG_RECHARGE)
                    .commitNow();
        }
        // Back reaches the host's androidx dispatcher first: pop this screen there, back to Home.
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // popBackStackImmediate works on this fragment's own platform manager. When there
                // is nothing to pop, the callback disables itself before calling the activity's
                // onBackPressed, so that the call passes on to the default handling instead of
                // coming back here and looping.
                if (!getFragmentManager().popBackStackImmediate()) {
                    setEnabled(false);
                    getActivity().onBackPressed();
                }
            }
        };
        ((AppCompatActivity) getActivity()).getOnBackPressedDispatcher().addCallback(backCallback);
    }

    @Override
    public void onDestroyView() {
        if (backCallback != null) {
            // Removed first, so that no back press can reach a callback whose view is being
            // destroyed.
            backCallback.remove();
            backCallback = null;
        }
        FragmentManager fragmentManager = ((AppCompatActivity) getActivity()).getSupportFragmentManager();
        androidx.fragment.app.Fragment rechargeFragmentNew = fragmentManager.findFragmentByTag(TAG_RECHARGE);
        // Once the host is stopped its support manager takes care of its own fragments.
        if (rechargeFragmentNew != null && !fragmentManager.isStateSaved() && !fragmentManager.isDestroyed()) {
            // commitNow removes the child at once, before super tears down the frame that holds
            // it. A manager that has saved its state or been destroyed would throw on this commit,
            // which is why the check above comes first.
            fragmentManager.beginTransaction().remove(rechargeFragmentNew).commitNow();
        }
        super.onDestroyView();
    }
}
