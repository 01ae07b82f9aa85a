package oracle.bm.commonIde;

import java.util.Collection;

import oracle.ide.Context;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

/**
 * This controller invokes registered commands in the command processor and returns true.
 *
 * If no command id is registered in the collection, false is returned.
 *
 * Optional data to be passed in Command.setData() can be added as a property with the name "UserData" to the IdeAction.
 */
public class CommandController implements Controller
{
    /**
     * When null, this controller handles nothing and both methods return false.
     */
    private Collection m_commands = null;

    /**
     *
     * @param iCommands list of Integer command ids handled by this controller.
     */
    public CommandController(Collection iCommands)
    {
        m_commands = iCommands;
    }

    public boolean handleEvent(IdeAction action, Context context)
    {
        boolean ret = false;

        if( m_commands != null )
        {
            int id = action.getCommandId();
            // Membership is tested with Integer, so the collection must hold Integer ids.
            if( m_commands.contains(new Integer(id)))
            {
                Object data = action.getValue("UserData");
                Command cmd = null;
                CommandProcessor cmdProcessor = CommandProcessor.getInstance();
                cmd = CommandProcessor.createCommand(action.getCommand(), context);
                cmd.setContext(context);
                cmd.setData(data);
                // The event counts as handled even if invoke throws; the exception is only
                // printed.
                ret = true;
                try
                {
                    cmdProcessor.invoke(cmd);
                }
                catch( Exception e )
                {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    public boolean update(IdeAction action, Context context)
    {
        if( m_commands != null )
        {
            int id = action.getCommandId();
            if( m_commands.contains(new Integer(id)))
            {
                // Every listed command is enabled; the context is not consulted.
                return true;
            }
        }
        return false;
    }
}
