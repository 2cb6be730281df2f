/*
 * Hosts a React view inside a fragment: onAttach reads the bundle name and launch data from the
 * arguments, onCreateView builds the view once and loads the bundle, and the lifecycle and
 * activity-result callbacks forward to that view. The fragment serves as the view's permission
 * host, storing the listener when React asks, parking the system's answer in a pending callback
 * and delivering it in onResume after the view has resumed. The view field is set only in
 * onCreateView and cleared in onDestroy, and the forwarding callbacks use it without a null check.
 */
package com.ximalaya.reactnative.context;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.ximalaya.reactnative.widgets.LoadCallback;
import com.ximalaya.reactnative.widgets.XMReactView;

import javax.annotation.Nullable;

public class ReactFragment extends Fragment implements PermissionAwareActivity {

    private String bundleName;
    private Bundle launchData;
    /**
     * The attaching context when it implements LoadCallback, else null; passed to loadBundle and
     * cleared in onDestroy.
     */
    private LoadCallback host;

    private XMReactView reactView;

    PermissionListener permissionListener;

    @Nullable
    private Callback pendingPermissionCallback;

    /**
     * Permission checks go to the hosting activity, so they need the fragment to be attached.
     */
    @Override
    public int checkPermission(String permission, int pid, int uid) {
        return getActivity().checkPermission(permission, pid, uid);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public int checkSelfPermission(String permission) {
        return getActivity().checkSelfPermission(permission);
    }

    /**
     * Uses the fragment's context, so it must run while attached; subclasses may override it.
     */
    protected XMReactView createReactView() {
        return new XMReactView(this.getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reactView.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle args = getArguments();
        if (args != null) {
            bundleName = args.getString("bundle", null);
            launchData = args.getBundle("data");
        }

        // Fails fast when the arguments lack a non-empty "bundle" string, since there would be
        // nothing to load.
        if (TextUtils.isEmpty(bundleName)) {
            throw new RuntimeException("bundleName cannot be null");
        }
        if (context instanceof LoadCallback) {
            host = (LoadCallback) context;
        }
    }

    public boolean onBackPressed() {
        return reactView.onBackPressed();
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container,
                             @androidx.annotation.Nullable Bundle savedState) {

        // The view is kept across view recreation so the loaded bundle survives; on reuse it is
        // first detached from its old parent, because a view that already has a parent cannot be
        // added to a new container.
        if (reactView == null) {
            reactView = createReactView();
            // Hook up permission callback to host
            reactView.setPermissionAwareActivity(this);
            // The launch data passes through prepareArguments, so subclasses can adjust it before
            // loading.
            reactView.loadBundle(getActivity(), bundleName, host,
                    prepareArguments(launchData));
        } else {
            ViewGroup parent = (ViewGroup) reactView.getParent();
            if (parent != null) {
                parent.removeView(reactView);
            }
        }

        return reactView;
    }

    @Override
    public void onDestroy() {
        // Releases references so the destroyed fragment keeps no listener, host or view; an
        // undelivered permission result is dropped.
        reactView.onHostDestroy(getActivity());
        permissionListener = null;
        host = null;
        pendingPermissionCallback = null;
        reactView = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        reactView.onHostPause(getActivity());
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stored rather than delivered now, so the listener runs at the next onResume once the
        // react view has resumed.
        pendingPermissionCallback = new FragmentPermissionCallback(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        reactView.onHostResume(getActivity());
        if (pendingPermissionCallback != null) {
            pendingPermissionCallback.invoke();
            pendingPermissionCallback = null;
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        permissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    /**
     * Lets subclasses change the launch data given to loadBundle; by default the data, possibly
     * null, is passed unchanged.
     */
    protected Bundle prepareArguments(Bundle data) {
        return data;
    }
}
