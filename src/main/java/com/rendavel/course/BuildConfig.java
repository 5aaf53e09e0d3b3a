package com.rendavel.course;

public final class BuildConfig {
}
