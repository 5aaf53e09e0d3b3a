package cn.cydevex.framework.module;

/**
 * A part of the app that Modules keeps by name.
 */
public interface Module {
}
