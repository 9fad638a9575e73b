/*
 * First step of registration. It inflates a layout that holds an AccountInfoView and a next
 * button. Tapping the button asks the view to send its info. When the view reports through its
 * finish-check listener, the fragment gives the view's info to RegisterActivity as the second
 * step's bundle and switches to step 2. The listener is built in onAttach, which runs before
 * onCreateView, so it already exists when the view is wired.
 */
package cn.com.dalnofen.dalvivik.acc.registion.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.com.dalnofen.dalvivik.acc.R;
import cn.com.dalnofen.dalvivik.acc.registion.acitivty.RegisterActivity;
import cn.com.dalnofen.dalvivik.acc.registion.view.AccountInfoView;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Package: cn.com.dalnofen.dalvivik.acc.registion.fragment
 */
public class FirstStepFragment extends BaseDalvivikFragment implements View.OnClickListener {
    AccountInfoView infoView;
    Button nextButton;
    /**
     * Created in onAttach only when the host is a RegisterActivity; otherwise it stays null.
     */
    AccountInfoView.FinishCheckListener finishCheckListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_first, container, false);

        infoView = (AccountInfoView) view.findViewById(R.id.aiv_first);
        nextButton = (Button) view.findViewById(R.id.btn_first);
        nextButton.setOnClickListener(this);
        nextButton.setClickable(true);
        // Depends on onAttach having run first; under a host that is not a RegisterActivity this
        // passes null.
        infoView.setFinishCheckListener(finishCheckListener);
        return view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
            if(v.getId()==R.id.btn_first){

                // Only hands off to the view; the only step-2 transition in this code is
                // onCheckFinished.
                infoView.sendInfo();
            }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof RegisterActivity){
           // once the account info is checked, pass it on and move to the second step
           finishCheckListener=new AccountInfoView.FinishCheckListener(){

               @Override
               public void onCheckFinished() {
                   ((RegisterActivity)context).setSecondStepFragmentBundle(infoView.getInfo());
                   ((RegisterActivity)context).changeToStep2();
               }
           };
        }
    }

    @Override
    protected boolean isNeedPresenter() {
        return false;
    }
}
