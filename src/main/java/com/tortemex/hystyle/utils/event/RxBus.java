/*
 * Events posted from any thread pass through one serialized publish subject, and toObservable
 * filters them by class, so subscribers see only matching events posted after they subscribe.
 */
package com.tortemex.hystyle.utils.event;

/**
 * Process-wide event bus: events are posted to a subject and observed by type.
 */
public class RxBus {

  private static volatile RxBus instance;

  private final rx.subjects.Subject<Object, Object> subject = new rx.subjects.SerializedSubject<Object, Object>(
      rx.subjects.PublishSubject.create());

  public RxBus() {

  }

  /**
   * Double-checked locking; the volatile field makes the built instance visible to other threads.
   */
  public static RxBus getInstance() {
    if (instance == null) {
      synchronized (RxBus.class) {
        if (instance == null) {
          instance = new RxBus();
        }
      }
    }
    return instance;
  }

  public void post(Object event) {
    subject.onNext(event);
  }

  public <T> rx.Observable<T> toObservable(Class<T> eventType) {
    return subject.ofType(eventType);
  }
}
