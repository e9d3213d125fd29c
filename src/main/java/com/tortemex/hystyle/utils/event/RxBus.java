package com.tortemex.hystyle.utils.event;

/**
 * Process-wide event bus: events are posted to a subject and observed by type.
 */
public class RxBus {

  /**
   * volatile is required by the double-checked locking below so other threads never see a partly
   * constructed instance.
   */
  private static volatile RxBus instance;

  private final f.h.c_2<Object, Object> subject = new f.h.b_2<Object, Object>(
      f.h.a_2.d());

  public RxBus() {

  }

  public static RxBus getInstance() {
    // The unsynchronized check avoids taking the lock once the instance exists; the second check
    // stops two racing threads from each creating one.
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

  public <T> f.c_2<T> toObservable(Class<T> eventType) {
    return subject.b(eventType);
  }
}
