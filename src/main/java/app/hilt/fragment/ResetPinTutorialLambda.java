package app.hilt.fragment;

import bn.f0_2;

import com.garlano.calculatorvault.screens.main.ResetPinTutorialMessage;
import com.garlano.calculatorvault.screens.main.VaultHomeFragment;

import common.CommonUtils;
import em.z_2;
import kotlin.coroutines.context.e_2;
import jm.a_2;
import km.i_2;
import qm.p_2;

public final class ResetPinTutorialLambda extends i_2 implements p_2 {
    public final boolean showTutorial;
    public final VaultHomeViewModel viewModel;

    public ResetPinTutorialLambda(boolean showTutorial, VaultHomeViewModel viewModel, e_2 continuation) {
        super(2, continuation);
        this.showTutorial = showTutorial;
        this.viewModel = viewModel;
    }

    @Override
    public final e_2 create(Object obj, e_2 continuation) {
        return new ResetPinTutorialLambda(this.showTutorial, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create makes a fresh copy carrying the same flag and view model, and that copy runs at
        // once.
        return ((ResetPinTutorialLambda) create((f0_2) obj, (e_2) obj2)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        // A failure passed in is rethrown before any UI work is done.
        CommonUtils.throwOnFailure(obj);
        if (this.showTutorial) {
            // The view must be a VaultHomeFragment or the cast throws. The dialog is shown on that
            // fragment's child fragment manager with no tag.
            new ResetPinTutorialMessage().show(((VaultHomeFragment) ((VaultHomeView) this.viewModel.getView())).getChildFragmentManager(), (String) null);
        }
        return z_2.a;
    }
}
