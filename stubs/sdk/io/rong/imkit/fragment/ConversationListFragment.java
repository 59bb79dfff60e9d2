/*
 * Stand-in for RongCloud's conversation list
 * (io.rong.imkit.fragment.ConversationListFragment). The list UI is not rebuilt: it keeps the URI
 * it is given and shows an empty view.
 */
package io.rong.imkit.fragment;

public class ConversationListFragment extends UriFragment {
}
