/*
 * Drives SDK shell setup: run either reuses an existing UCM or resolves setup info from the
 * options and starts setup, and createStage supplies the stage that queues the steps. The stage
 * reads the VERIFY_POLICY and sdk_setup options when it is constructed. Its bit flags then decide
 * which verify and check steps are queued in the DEFAULT group, each step reporting to the same
 * stage callback. runSteps always queues the old-kernel check and then the shell load, with shell
 * verification between them when bit 1 is set.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;
import android.webkit.ValueCallback;

import com.uc.webview.export.internal.uc.startup.StartupTrace;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SdkShellSetupTask extends UCSetupBase {

    final class SetupStage extends SetupStageBase {
        /**
         * Set in the instance initializer, before the constructor body runs. It is passed both to
         * each StepTask and to runStep, so every step reports back to this stage.
         */
        public final ValueCallback<Object> verifyCallback;
        // Bit flags: 1 verifies the sdk shell, 4 the core jar, 8 checks so files, 32 checks pak files.
        public int verifyPolicy;
        /**
         * True unless the sdk_setup option is true.
         */
        public boolean skipSdkSetup;

        {
            verifyPolicy = 0;
            verifyCallback = new StageResultCallback(this);
        }

        public SetupStage(UCSubSetupTask task, SetupStageOwner owner) {
            super(task, owner);
            // A missing VERIFY_POLICY leaves the policy at 0, so no bit-gated step runs; for
            // example, 36 (4 + 32) enables the core jar check and the pak check.
            Integer policy = (Integer) enabled.getOption("VERIFY_POLICY");
            if (policy != null) {
                verifyPolicy = policy.intValue();
            }
            skipSdkSetup = !com.uc.webview.export.internal.utility.OptionUtils.isTrue((Boolean) enabled.getOption("sdk_setup"));
        }

        @Override
        public final boolean verifyCoreJar() {
            StartupTrace.mark(298);
            enabled.getOption("CONTEXT");
            enabled.getOption("VERIFY_POLICY");
            // Returns true only when bit 4 caused core jar verification to be queued; the trace
            // marks bracket both paths.
            if ((this.verifyPolicy & 4) != 0) {
                runStep(SetupStepManager.Group.DEFAULT, SetupStepManager.StepType.VERIFY_CORE_JAR, SetupStepManager.getInstance().new StepTask(new VerifyCoreJarStep(this), this.verifyCallback), this.verifyCallback);
                StartupTrace.mark(299);
                return true;
            }
            StartupTrace.mark(299);
            return false;
        }

        @Override
        public final void runSteps() {
            StartupTrace.mark(300);
            StartupTrace.mark(302);
            // The fixed order is old kernel check, then optional shell verification, then shell
            // load, with a trace mark after each stage of the sequence.
            runStep(SetupStepManager.Group.DEFAULT, SetupStepManager.StepType.CHECK_OLD_KERNEL, SetupStepManager.getInstance().new StepTask(new CheckOldKernelStep(this), this.verifyCallback), this.verifyCallback);
            StartupTrace.mark(303);
            if ((this.verifyPolicy & 1) != 0) {
                runStep(SetupStepManager.Group.DEFAULT, SetupStepManager.StepType.VERIFY_SDK_SHELL, SetupStepManager.getInstance().new StepTask(new VerifySdkShellStep(this), this.verifyCallback), this.verifyCallback);
            }
            StartupTrace.mark(304);
            runStep(SetupStepManager.Group.DEFAULT, SetupStepManager.StepType.LOAD_SDK_SHELL, SetupStepManager.getInstance().new StepTask(new LoadSdkShellStep(this), this.verifyCallback), this.verifyCallback);
            StartupTrace.mark(301);
        }


        /**
         * Queues the so check only when bit 8 of the stage's policy is set; otherwise nothing is
         * queued.
         */
        public static void scheduleCheckSo(SetupStage stage) {
            int stepGroup = SetupStepManager.Group.DEFAULT;
            if (stepGroup != stepGroup) {
                SetupStepManager.getInstance().addSteps(new SetupStepManager.StepType[]{SetupStepManager.StepType.LOAD_SDK_SHELL});
            }
            if ((stage.verifyPolicy & 8) != 0) {
                stage.runStep(SetupStepManager.Group.DEFAULT, SetupStepManager.StepType.CHECK_SO, SetupStepManager.getInstance().new StepTask(new CheckSoStep(stage), stage.verifyCallback), stage.verifyCallback);
            }
        }

        public static void scheduleCheckVersion(SetupStage stage) {
            // Reads the sdk_setup option again instead of using skipSdkSetup, and queues the
            // version check only when that option is not true.
            if (!com.uc.webview.export.internal.utility.OptionUtils.isTrue((Boolean) stage.enabled.getOption("sdk_setup"))) {
                int stepGroup = SetupStepManager.Group.DEFAULT;
                if (stepGroup != stepGroup) {
                    SetupStepManager.getInstance().addSteps(new SetupStepManager.StepType[]{SetupStepManager.StepType.LOAD_SDK_SHELL});
                }

                stage.runStep(SetupStepManager.Group.DEFAULT, SetupStepManager.StepType.CHECK_VERSION, SetupStepManager.getInstance().new StepTask(new CheckVersionStep(stage), stage.verifyCallback), stage.verifyCallback);
            }
        }

        /**
         * Follows the scheduleCheckSo pattern but is gated on bit 32, so a policy of 40 (8 + 32)
         * queues both the so check and the pak check.
         */
        public static void scheduleCheckPak(SetupStage stage) {
            int stepGroup = SetupStepManager.Group.DEFAULT;
            if (stepGroup != stepGroup) {
                SetupStepManager.getInstance().addSteps(new SetupStepManager.StepType[]{SetupStepManager.StepType.LOAD_SDK_SHELL});
            }
            if ((stage.verifyPolicy & 32) != 0) {
                stage.runStep(SetupStepManager.Group.DEFAULT, SetupStepManager.StepType.CHECK_PAK, SetupStepManager.getInstance().new StepTask(new CheckPakStep(stage), stage.verifyCallback), stage.verifyCallback);
            }
        }
    }

    @Override
    final public SetupStageBase createStage(SetupStageOwner owner) {
        return new SetupStage(this, owner);
    }

    private static JoinPoint.StaticPart runStaticPart;
    private static void initStaticParts() {
        Factory factory = new Factory("U4Source",SdkShellSetupTask.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.uc.webview.export.internal.setup.bf", "","", "", "void"), 0);
    }

    static {
        initStaticParts();
    }

    @Override
    public void run() {
        JoinPoint joinpoint = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinpoint);
            StartupTrace.mark(281);
            // UCM reuse takes priority when it is enabled and a UCM exists; otherwise setup info
            // is resolved from the CONTEXT option and the full option map.
            if (UcmReuse.isEnabled() && getUCM() != null) {
                startSetupWithUcm(getUCM());
            } else {
                startSetup(com.uc.webview.export.internal.utility.OptionUtils.resolveSetupInfo((Context) mOptions.get("CONTEXT"), mOptions));
            }
            StartupTrace.mark(282);
        } finally {
            // In finally, so the monitor's afterRun still runs when setup throws.
            CpuAspect.getInstance().afterRun(joinpoint);
        }
    }
}
