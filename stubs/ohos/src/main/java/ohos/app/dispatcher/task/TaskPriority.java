// Stand-in for the ohos SDK's TaskPriority.
package ohos.app.dispatcher.task;

public enum TaskPriority {
    HIGH, DEFAULT, LOW
}
