// Stand-in for cn.ijk.JZMediaExo (an ExoPlayer engine for JiaoZi video player, not a published artifact):
// plays through JiaoZi's own MediaPlayer engine.
package cn.ijk;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

public class JZMediaExo extends JZMediaSystem {

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
