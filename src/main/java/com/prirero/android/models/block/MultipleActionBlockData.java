package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;

/** The data of a block with several named actions, each run from its own control. */
public class MultipleActionBlockData<C extends BlockContent> extends BlockData<C, MultipleActionBlockData<C>.Actions> {

    private static final long serialVersionUID = 1L;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public class Actions implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("block_action")
        private AppScriptInfo blockAction;

        @JsonProperty("toggle")
        private AppScriptInfo toggle;

        public AppScriptInfo getBlockAction() {
            return blockAction;
        }

        public AppScriptInfo getToggle() {
            return toggle;
        }
    }
}
