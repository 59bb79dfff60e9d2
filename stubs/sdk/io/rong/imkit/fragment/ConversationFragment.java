/*
 * Stand-in for RongCloud's chat view (io.rong.imkit.fragment.ConversationFragment). The chat UI is
 * not rebuilt: it keeps the conversation URI it is given and shows an empty view.
 */
package io.rong.imkit.fragment;

public class ConversationFragment extends UriFragment {
}
