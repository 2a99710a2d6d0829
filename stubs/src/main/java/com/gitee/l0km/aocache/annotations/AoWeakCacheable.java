package com.gitee.l0km.aocache.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for an outside caching annotation that is not available here.
 * <p>
 * It only carries the annotation and its two members, so that the annotated code compiles and
 * runs. The real one caches a method's results; this stand-in caches
 * nothing, and the annotated method is simply called each time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AoWeakCacheable {
  /**
   * time after the last access at which a cached result expires
   */
  long expireAfterAccess();

  /**
   * unit of {@link #expireAfterAccess()}
   */
  TimeUnit expireAfterAccessTimeUnit();
}
