/*
 * Row holder for sent text rows; getView also sets its error icon.
 */
package us.renbenix.cc.ui.adapter;

class ChatOutViewHolder extends BaseChatViewHolder {
    final ChatMessageAdapter adapter;

    ChatOutViewHolder(ChatMessageAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }
}
