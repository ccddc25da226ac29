/*
 * Row holder for received text and seek rows, reusing the base views.
 */
package us.renbenix.cc.ui.adapter;

class ChatInViewHolder extends BaseChatViewHolder {
    final ChatMessageAdapter adapter;

    ChatInViewHolder(ChatMessageAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }
}
