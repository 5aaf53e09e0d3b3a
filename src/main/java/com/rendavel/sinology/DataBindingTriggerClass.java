package com.rendavel.sinology;

import androidx.databinding.BindingBuildInfo;

/**
 * This class is bundled to trigger data binding. DO NOT MODIFY CONTENTS.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
