/* Stand-in for the XUI UI library (com.xuexiang.xui), which no registry serves: the message-loader type, used by the app only as a field type. */
package com.xuexiang.xui.widget.progress.loading;

public interface IMessageLoader {
}
