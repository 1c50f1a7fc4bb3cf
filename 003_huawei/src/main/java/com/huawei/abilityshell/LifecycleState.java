package com.huawei.abilityshell;

import ohos.aafwk.ability.Ability;

/**
 * LifecycleState
 */
public class LifecycleState {
    /**
     * the lifecycle states an ability is moved to, with the SDK's values.
     */
    public enum AbilityState {
        INITIAL_STATE(Ability.STATE_INITIAL),
        INACTIVE_STATE(Ability.STATE_INACTIVE),
        ACTIVE_STATE(Ability.STATE_ACTIVE),
        BACKGROUND_STATE(Ability.STATE_BACKGROUND);

        private final int value;

        /**
         * value is the SDK's own constant, so getValue can be passed wherever the SDK expects a
         * state int.
         */
        AbilityState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
