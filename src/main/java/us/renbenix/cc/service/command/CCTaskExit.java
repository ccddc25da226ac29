/*
 * A task whose run method returns immediately and does no work.
 */
package us.renbenix.cc.service.command;

import us.renbenix.cc.service.CCTask;

public class CCTaskExit extends CCTask {
    @Override
    public void run() {

    }
}
