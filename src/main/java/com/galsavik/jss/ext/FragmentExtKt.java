/*
 * Helpers that work on a Fragment through its host activity or context. getUrlWithToken asks
 * JSSCommunicator for the network SDK tied to the activity and appends that SDK's access token to
 * a URL. openActivity starts an activity carrying one Serializable extra under the key that
 * CommonConstants.INSTANCE.getDATA() returns at call time.
 */
package com.galsavik.jss.ext;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.zentarix.sdk.network.service.ZentarixNetworkSdk;
import com.galsavik.jss.application.JSSCommunicator;
import com.galsavik.jss.core.JSSViewModelFactory;
import com.galsavik.jss.interfaces.CommonConstants;
import com.galsavik.jss.viewmodel.BaseViewModel;

import java.io.Serializable;

public final class FragmentExtKt {
    public static final String getUrlWithToken(Fragment fragment, String url) {
        String accessToken = null;
        // The token is joined with '&', so url should already hold a query: base?x=1 becomes
        // base?x=1&access_token= followed by the token.
        StringBuilder urlBuilder = new StringBuilder().append(url).append("&access_token=");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            ZentarixNetworkSdk zentarixNetworkSdk = JSSCommunicator.INSTANCE.getZentarixNetworkSdk(activity);
            accessToken = zentarixNetworkSdk != null ? zentarixNetworkSdk.getAccessTokenId() : null;
        }
        return urlBuilder.append(accessToken).toString();
    }

    public static final void showToast(Fragment fragment, String msg) {
        Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public static final <T extends BaseViewModel> T getViewModel(Fragment fragment) {
        Activity activity = fragment.getActivity();
        Application application = activity.getApplication();
        // The typed lookup only exists where this is inlined with a reified type
        ViewModelProviders.of(fragment, new JSSViewModelFactory(application));
        throw null;
    }

    public static final <T extends Serializable, E extends Activity> void openActivity(Fragment fragment, T serializable, Class<E> mClass) {
        // The receiving activity must read the extra with that same key; a setDATA call in between
        // makes the lookup miss.
        fragment.startActivity(new Intent(fragment.getContext(), mClass).putExtra(CommonConstants.INSTANCE.getDATA(), serializable));
    }
}
