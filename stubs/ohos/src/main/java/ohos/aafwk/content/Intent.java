// Stand-in for the ohos SDK's Intent (type only: the previewer starts abilities with an empty one).
package ohos.aafwk.content;

public class Intent {
}
