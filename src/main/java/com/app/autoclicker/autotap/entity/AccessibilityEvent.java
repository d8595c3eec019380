package com.app.autoclicker.autotap.entity;

/**
 * greenrobot event: the accessibility service must be enabled first; MainActivity shows its guide.
 * Not android.view.accessibility.AccessibilityEvent.
 */
public class AccessibilityEvent {
}
