package cn.weldalor.im.base;

import java.io.Serializable;

/**
 * A class group's ranking, handed to GroupManager.GetRankInfoListener.
 */
public class ClassRankInfo implements Serializable {
}
