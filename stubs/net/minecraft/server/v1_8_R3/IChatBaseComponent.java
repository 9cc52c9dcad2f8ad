// Stand-in for net.minecraft.server's IChatBaseComponent: a text component.
package net.minecraft.server.v1_8_R3;

public interface IChatBaseComponent {

    String getText();

    class ChatSerializer {

        public static IChatBaseComponent a(String json) {
            String text = standin.StandInPlayer.chatText(json);
            return () -> text;
        }
    }
}
