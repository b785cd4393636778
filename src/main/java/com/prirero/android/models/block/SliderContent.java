package com.prirero.android.models.block;

/** The content of a slider block: its title; the pages come from its data source. */
public class SliderContent extends BlockContent {

    private static final long serialVersionUID = 1L;
}
