package com.rendavel.sinology;

public final class BuildConfig {
}
