/*
 * Queries video state: loaded, finished, and an explicit load check.
 */
package org.cocos2dx.lua;

public interface IQueryVideo {
    boolean isVideoLoaded();

    boolean isVideoFinish();

    boolean checkVideoLoaded();
}
