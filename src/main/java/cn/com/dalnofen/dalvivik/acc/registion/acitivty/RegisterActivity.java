/*
 * Runs a three-step registration flow inside one container, swapping step fragments with fragment
 * transactions and updating a step image to match. Moving to step 2 hides step 1, and going back
 * hides step 2 and shows step 1, so both keep their state. Step 3 removes the first two and ends
 * the flow. pageState, isBack and isFinish record the position and survive recreation through the
 * saved state, and the fragments are found again by tag.
 */
package cn.com.dalnofen.dalvivik.acc.registion.acitivty;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import cn.com.dalnofen.dalvivik.acc.R;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.RegistReq;
import cn.com.dalnofen.dalvivik.acc.registion.fragment.FirstStepFragment;
import cn.com.dalnofen.dalvivik.acc.registion.fragment.SecondStepFragment;
import cn.com.dalnofen.dalvivik.acc.registion.fragment.ThirdStepFragment;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikActivity;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.LocationBean;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class RegisterActivity extends BaseDalvivikActivity implements View.OnClickListener {

    FirstStepFragment firstStepFragment; //注册第1步Fragment实例
    SecondStepFragment secondStepFragment; //注册第2步Fragment实例
    ThirdStepFragment thirdStepFragment; //注册第3步Fragment实例
    ImageView ivStep; //绘制步骤中的步骤图标

    /**
     * Only ever 1 or 2; reaching step 3 is recorded by isFinish, and pageState is left as it was.
     */
    private int pageState = 1; //当前页面状态
    private static final String TAG_STEP1 = "register_step1";
    private static final String TAG_STEP2 = "register_step2";
    private static final String TAG_STEP3 = "register_step3";
    /**
     * Set after a return from step 2 and cleared when step 2 is rebuilt. Later visits go through
     * onFragmentShow instead of onFragmentTransactionAdd.
     */
    private boolean isBack = false;
    /**
     * Set when step 3 is shown and never cleared, so from then on back finishes the activity.
     */
    private boolean isFinish = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        toolbar = (DLToolbar) findViewById(R.id.dl_toolbar);
        toolbar.setBackListener(new BackClickListener(this));
        ivStep = (ImageView) findViewById(R.id.iv_step);
        // On recreation the FragmentManager restores the fragments itself. The fields are looked
        // up by tag, and the early return keeps a second step 1 from being added. Example:
        // isFinish false with pageState 2 gives the step 2 image.
        if (savedInstanceState != null) {
            firstStepFragment = (FirstStepFragment) getSupportFragmentManager().findFragmentByTag(TAG_STEP1);
            secondStepFragment = (SecondStepFragment) getSupportFragmentManager().findFragmentByTag(TAG_STEP2);
            thirdStepFragment = (ThirdStepFragment) getSupportFragmentManager().findFragmentByTag(TAG_STEP3);
            pageState = savedInstanceState.getInt("pageState", 1);
            isBack = savedInstanceState.getBoolean("isBack");
            isFinish = savedInstanceState.getBoolean("isFinish");
            ivStep.setImageResource(isFinish ? R.drawable.acc_register_step_3
                    : pageState == 2 ? R.drawable.acc_register_step_2 : R.drawable.acc_register_step_1);
            toolbar.setBackVisible(!isFinish);
            return;
        }
        //初始化 第一步Fragment
        firstStepFragment = new FirstStepFragment();
        changeToStep1();


    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pageState", pageState);
        outState.putBoolean("isBack", isBack);
        outState.putBoolean("isFinish", isFinish);
    }

    final void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * 注册第二步传参方法.
     * @param registReq 注册信息请求
     */
    public void setSecondStepFragmentBundle(RegistReq registReq) {
        Bundle b = new Bundle();
        b.putSerializable("requestInfo", registReq);
        // An attached step 2 is removed and replaced by a new instance that takes the new
        // arguments. isBack is cleared so that changeToStep2 adds this instance instead of trying
        // to show it.
        if (secondStepFragment != null && secondStepFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(secondStepFragment).commit();
            secondStepFragment = null;
            isBack = false;
        }
        if (secondStepFragment == null) {
            secondStepFragment = new SecondStepFragment();
        }
        secondStepFragment.setArguments(b);
    }

    /**
     * 注册第三步传参方法.
     * @param cId 注册得到请求回来的企业Id
     */
    public void setThirdStepFragmentBundle(String cId) {
        Bundle b = new Bundle();
        b.putString("companyId", cId);
        // Unlike step 2, an existing step 3 instance is reused and only given new arguments.
        if (thirdStepFragment == null) {
            thirdStepFragment = new ThirdStepFragment();
        }
        thirdStepFragment.setArguments(b);
    }

    /**
     * 切换到注册第二步.
     */
    public void changeToStep2() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //设置切换事务过渡动画
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.setCustomAnimations(R.anim.fragment_right, 0);
        //隐藏第一步Fragment
        transaction.hide(firstStepFragment);
        if (secondStepFragment == null) {
            secondStepFragment = new SecondStepFragment();
        }
        //生成下一个Fragment实例
        if (!isBack) {
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_register_content, secondStepFragment,
                    transaction.add(R.id.fl_register_content, secondStepFragment, TAG_STEP2));
        } else {
            VdsAgent.onFragmentShow(transaction, secondStepFragment, transaction.show(secondStepFragment));
        }
        transaction.commit(); //执行切换
        pageState = 2;
        ivStep.setImageResource(R.drawable.acc_register_step_2);
    }

    /**
     * 切换到注册第三步.
     * @param cId 企业Id
     */
    public void changeToStep3(String cId) {
        setThirdStepFragmentBundle(cId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (thirdStepFragment == null) {
            thirdStepFragment = new ThirdStepFragment();
        }
        transaction.setCustomAnimations(R.anim.fragment_right, 0);
        // Both earlier steps are removed, leaving nothing to return to. This expects
        // firstStepFragment and secondStepFragment to be set, as they are once step 2 has been
        // reached.
        transaction.remove(firstStepFragment);
        transaction.remove(secondStepFragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_register_content, thirdStepFragment,
                transaction.add(R.id.fl_register_content, thirdStepFragment, TAG_STEP3));
        isFinish = true;
        transaction.commit();
        ivStep.setImageResource(R.drawable.acc_register_step_3);
        // The back button is hidden because the flow is over; the system back key still finishes
        // the activity through onBackPressed.
        toolbar.setBackVisible(false);
    }

    /**
     * 切换到注册第一步.
     */
    public void changeToStep1() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Coming from step 2, step 2 is hidden rather than removed, and isBack records that it can
        // be shown again. Otherwise step 1 is added for the first time under TAG_STEP1.
        if (pageState == 2) {
            transaction.setCustomAnimations(R.anim.fragmen_left, 0);
            transaction.hide(secondStepFragment);
            VdsAgent.onFragmentShow(transaction, firstStepFragment, transaction.show(firstStepFragment));
            isBack = true;
            pageState = 1;
        } else {
            transaction.setCustomAnimations(R.anim.fragment_right, 0);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_register_content, firstStepFragment,
                    transaction.add(R.id.fl_register_content, firstStepFragment, TAG_STEP1));
        }

        transaction.commit();
        ivStep.setImageResource(R.drawable.acc_register_step_1);
    }

    @Override
    public void onBackPressed() {
        // A finished flow closes outright, step 2 returns to step 1, and only step 1 falls through
        // to the default back behaviour.
        if (isFinish) {
            finish();
        } else {
            if (pageState == 2) {
                changeToStep1();
            } else if (pageState == 1) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected boolean isNeedPresenter() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code. Only 803 is handled: its Intent must
        // carry a LocationBean under "data", and the location is dropped if step 2 has not been
        // created.
        switch (resultCode) {
            case 803:
                LocationBean locationBean = (LocationBean) data.getSerializableExtra("data");
                if (secondStepFragment != null) {
                    secondStepFragment.setLocation(locationBean);
                }
                break;
            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Only reports the click to VdsAgent; the back button goes through BackClickListener
        // instead.
        VdsAgent.onClick(this, view);
    }

}
