package com.zalnoria.phone.event;

/**
 * 等待对话框中点击跳过时发出的事件(EventBus)
 */
public class SkipEvent {
}
