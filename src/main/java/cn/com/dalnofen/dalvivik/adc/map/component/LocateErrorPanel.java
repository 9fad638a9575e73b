/*
 * Drives a location-error panel whose views are looked up in a given root: each show method writes
 * the reason text, switches between a refresh button and a settings proposal, and the first two
 * also record an error type. Clicks on refresh ask the listener to start locating again. Clicks on
 * the settings button open app settings or location settings, chosen by the recorded type. Until
 * showPermissionError or showLocationServiceError has run, errorType is 0, which matches neither
 * branch, so the settings button does nothing.
 */
package cn.com.dalnofen.dalvivik.adc.map.component;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.adc.R;
import cn.com.dalnofen.dalvivik.adc.map.address.MapNavigator;
import cn.com.dalnofen.dalvivik.adc.map.callback.LocateStateListener;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class LocateErrorPanel implements View.OnClickListener {


    private TextView refreshButton;
    private TextView reasonText;
    private TextView solutionText;
    private LinearLayout proposalLayout;
    private TextView settingsButton;

    // 1: no permission, 2: location service off
    private int errorType = 0;
    private LocateStateListener callback;

    /**
     * Every view comes from root by id, so root must already hold the panel layout; the listener
     * is kept for refresh clicks.
     */
    public LocateErrorPanel(View root, final LocateStateListener callback) {

        this.callback = callback;

        refreshButton = root.findViewById(R.id.tv_refresh);
        reasonText = root.findViewById(R.id.tv_error_reason);
        solutionText = root.findViewById(R.id.tv_error_solution_second);
        proposalLayout = root.findViewById(R.id.ll_proposal);
        settingsButton = root.findViewById(R.id.tv_gosetting);


        bindListeners();

    }


    private void bindListeners() {
        refreshButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to VdsAgent first, then is dispatched by view id.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.tv_refresh) {
            // The panel only reports the request; how locating restarts is up to the listener.
            callback.isOpenLocate(true);

        } else if (v.getId() == R.id.tv_gosetting) {
            // Value 1 comes from showPermissionError and value 2 from showLocationServiceError.
            if (1 == errorType) {
                MapNavigator.openAppSettings(v.getContext());
            } else if (2 == errorType) {
                MapNavigator.openLocationSettings(v.getContext());

            }

        }
    }

    /**
     * Hides refresh and shows the proposal, so the settings button is the way forward; errorType 1
     * makes it open app settings.
     */
    public void showPermissionError() {
        reasonText.setText(reasonText.getContext().getString(R.string.adc_map_locate_error_no_permission));
        refreshButton.setVisibility(View.GONE);
        proposalLayout.setVisibility(View.VISIBLE);
        solutionText.setText(solutionText.getContext().getString(R.string.adc_proposal_2_1));
        errorType = 1;
    }

    public void showLocationServiceError() {
        reasonText.setText(reasonText.getContext().getString(R.string.adc_map_locate_error_no_position_service));
        refreshButton.setVisibility(View.GONE);
        proposalLayout.setVisibility(View.VISIBLE);
        solutionText.setText(solutionText.getContext().getString(R.string.adc_proposal_2_2));
        errorType = 2;
    }

    /**
     * Shows refresh and hides the proposal, so retrying is the only action offered here.
     */
    public void showGpsOrNetError() {
        reasonText.setText(reasonText.getContext().getString(R.string.adc_map_locate_error_no_gps_or_net));
        refreshButton.setVisibility(View.VISIBLE);
        proposalLayout.setVisibility(View.GONE);
    }
}
