/*
 * Applies edits to a MethodInfo through Task objects, each of which captures at construction the
 * values needed to reverse its change. A static Hashtable hands out one controller per MethodInfo
 * key; getController reuses or creates the controller and rebinds the change flag on every call,
 * and ungetController drops the entry. Each public edit method builds a task around the current
 * methodInfo and passes it to doTask, which runs the task and then sets the change flag. onClose
 * clears both references.
 */
package com.torvolio.jd;

import com.torvolio.app.Task;
import com.torvolio.app.WatchableBoolean;
import com.torvolio.docstruct.ExceptionInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.MethodInfoDelta;
import com.torvolio.docstruct.ParamInfo;

import java.util.Hashtable;

/**
Controller for a MethodInfo that enables undo/redo. One unique controller exists
for every MethodInfo that requires editing.
*/

public class MethodInfoController
{
    /**
     * Keyed by MethodInfo, so lookup follows MethodInfo's equals and hashCode; entries stay until
     * ungetController removes them.
     */
    private static Hashtable controllers = new Hashtable();

    /**
     * Returns the existing controller when one is mapped, but still replaces its change flag with
     * the one given, so the latest caller's flag receives later change notices.
     */
    public static MethodInfoController getController(MethodInfo mInfo, WatchableBoolean changed)
    {
        MethodInfoController mic = (MethodInfoController)controllers.get(mInfo);
        if (mic != null)
        {
            mic.setChangedObject(changed);
            return mic;
        }
        mic = new MethodInfoController(mInfo);
        controllers.put(mInfo, mic);
        mic.setChangedObject(changed);
        return mic;
    }

    /**
     * Only removes the map entry; it does not call onClose, so a controller already handed out
     * keeps working on its MethodInfo.
     */
    public static void ungetController(MethodInfo mi)
    {
        controllers.remove(mi);
    }

    /**
     * Target of every task built by the edit methods; null after onClose.
     */
    private MethodInfo methodInfo;
    /**
     * Set to true after each task that completes without throwing.
     */
    private WatchableBoolean changed;

    /**
     * Private, so controllers come only from getController and the map keeps one per MethodInfo
     * key.
     */
    private MethodInfoController(MethodInfo mInfo)
    {
        this.methodInfo = mInfo;
    }

    private void setChangedObject(WatchableBoolean changed)
    {
        this.changed = changed;
    }

    /**
     * Drops both references; the controller stays in the map until ungetController is called.
     */
    public void onClose()
    {
        changed = null;
        methodInfo = null;
    }

    /**
     * The flag is set only after task.doTask returns, so a task that throws leaves the flag as it
     * was.
     */
    protected void doTask(Task task)
    {
        try
        {
            task.doTask();
            changed.setValue(true);
        }
        catch (Exception ex)
        {
            //failures are silently ignored
        }
    }

    /**
     * Each task reads its old value in its constructor, before doTask applies the new one;
     * building a task after the change would record the new value as the undo value.
     */
    public void setAccessType(int accessType)
    {
        Task task = new SetAccessTask(methodInfo, accessType);
        doTask(task);
    }

    public void setAbstract(boolean isAbstract)
    {
        Task task = new SetAbstractTask(methodInfo, isAbstract);
        doTask(task);
    }

    public void setStatic(boolean isStatic)
    {
        Task task = new SetStaticTask(methodInfo, isStatic);
        doTask(task);
    }

    public void setFinal(boolean isFinal)
    {
        Task task = new SetFinalTask(methodInfo, isFinal);
        doTask(task);
    }

    public void setNative(boolean isNative)
    {
        Task task = new SetNativeTask(methodInfo, isNative);
        doTask(task);
    }

    public void setSynchronized(boolean isSynchronized)
    {
        Task task = new SetSynchronizedTask(methodInfo, isSynchronized);
        doTask(task);
    }

    public void setConstructor(boolean isConstructor)
    {
        Task task = new SetConstructorTask(methodInfo, isConstructor);
        doTask(task);
    }

    public void setType(String typeString)
    {
        Task task = new SetTypeTask(methodInfo, typeString);
        doTask(task);
    }

    public void setName(String name)
    {
        Task task = new SetNameTask(methodInfo, name);
        doTask(task);
    }

    public void addParam(ParamInfo pInfo)
    {
        Task task = new AddParamTask(methodInfo, pInfo);
        doTask(task);
    }

    public void removeParam(ParamInfo pInfo)
    {
        Task task = new RemoveParamTask(methodInfo, pInfo);
        doTask(task);
    }

    /**
     * Called by MethodExceptionsEditor after its table already shows the new row.
     */
    public void addException(ExceptionInfo eInfo)
    {
        Task task = new AddExceptionTask(methodInfo, eInfo);
        doTask(task);
    }

    public void removeException(ExceptionInfo eInfo)
    {
        Task task = new RemoveExceptionTask(methodInfo, eInfo);
        doTask(task);
    }

    /**
     * The inverse is computed from methodInfo before doTask applies mid, so the undo delta
     * describes the state before the change.
     */
    public void applyDelta(MethodInfoDelta mid)
    {
        Task task = new ApplyDeltaTask(methodInfo, mid, mid.getInverse(methodInfo));
        doTask(task);
    }

    /**
     * Reverses the change by applying the precomputed inverse rather than deriving one from the
     * already changed method.
     */
    private class ApplyDeltaTask extends Task
    {
        private MethodInfo methodInfo;
        private MethodInfoDelta doDelta;
        private MethodInfoDelta undoDelta;

        public ApplyDeltaTask(MethodInfo methodInfo,
                                        MethodInfoDelta doDelta,
                                        MethodInfoDelta undoDelta)
        {
            this.methodInfo = methodInfo;
            this.doDelta = doDelta;
            this.undoDelta = undoDelta;
        }

        public void doTask()
        {
            methodInfo.applyDelta(doDelta);
        }

        public void undoTask()
        {
            methodInfo.applyDelta(undoDelta);
        }
    }

    /**
     * Undo removes the same ExceptionInfo instance that was added.
     */
    private class AddExceptionTask extends Task
    {
        private MethodInfo methodInfo;
        private ExceptionInfo theInfo;

        public AddExceptionTask(MethodInfo methodInfo, ExceptionInfo theInfo)
        {
            this.methodInfo = methodInfo;
            this.theInfo = theInfo;
        }

        public void doTask()
        {
            methodInfo.addException(theInfo);
        }

        public void undoTask()
        {
            methodInfo.removeException(theInfo);
        }
    }

    /**
     * Undo re-adds the removed ExceptionInfo; where it lands in the list is up to
     * MethodInfo.addException.
     */
    private class RemoveExceptionTask extends Task
    {
        private MethodInfo methodInfo;
        private ExceptionInfo theInfo;

        public RemoveExceptionTask(MethodInfo methodInfo, ExceptionInfo theInfo)
        {
            this.methodInfo = methodInfo;
            this.theInfo = theInfo;
        }

        public void doTask()
        {
            methodInfo.removeException(theInfo);
        }

        public void undoTask()
        {
            methodInfo.addException(theInfo);
        }
    }

    /**
     * Parameter counterpart of AddExceptionTask: doTask adds the ParamInfo and undoTask removes
     * the same instance.
     */
    private class AddParamTask extends Task
    {
        private MethodInfo methodInfo;
        private ParamInfo theInfo;

        public AddParamTask(MethodInfo methodInfo, ParamInfo theInfo)
        {
            this.methodInfo = methodInfo;
            this.theInfo = theInfo;
        }

        public void doTask()
        {
            methodInfo.addParam(theInfo);
        }

        public void undoTask()
        {
            methodInfo.removeParam(theInfo);
        }
    }

    /**
     * Inverse of AddParamTask: undo re-adds the removed ParamInfo.
     */
    private class RemoveParamTask extends Task
    {
        private MethodInfo methodInfo;
        private ParamInfo theInfo;

        public RemoveParamTask(MethodInfo methodInfo, ParamInfo theInfo)
        {
            this.methodInfo = methodInfo;
            this.theInfo = theInfo;
        }

        public void doTask()
        {
            methodInfo.removeParam(theInfo);
        }

        public void undoTask()
        {
            methodInfo.addParam(theInfo);
        }
    }

    /**
     * oldValue is read from the method when the task is built, so undoTask restores the name that
     * was current then, even if later edits changed it.
     */
    private class SetNameTask extends Task
    {
        private MethodInfo methodInfo;
        private String oldValue;
        private String newValue;

        public SetNameTask(MethodInfo methodInfo, String newValue)
        {
            this.methodInfo = methodInfo;
            this.newValue = newValue;
            this.oldValue = methodInfo.getName();
        }

        public void doTask()
        {
            methodInfo.setName(newValue);
        }

        public void undoTask()
        {
            methodInfo.setName(oldValue);
        }
    }

    /**
     * Replaces the method's type string; undo restores the string read at construction.
     */
    private class SetTypeTask extends Task
    {
        private MethodInfo methodInfo;
        private String oldValue;
        private String newValue;

        public SetTypeTask(MethodInfo methodInfo, String newValue)
        {
            this.methodInfo = methodInfo;
            this.newValue = newValue;
            this.oldValue = methodInfo.getTypeString();
        }

        public void doTask()
        {
            methodInfo.setTypeString(newValue);
        }

        public void undoTask()
        {
            methodInfo.setTypeString(oldValue);
        }
    }

    /**
     * The boolean tasks below share one pattern: store the requested value, read the current one
     * at construction, then set one or the other.
     */
    private class SetConstructorTask extends Task
    {
        private MethodInfo methodInfo;
        private boolean oldValue;
        private boolean newValue;

        public SetConstructorTask(MethodInfo methodInfo, boolean newValue)
        {
            this.methodInfo = methodInfo;
            this.newValue = newValue;
            this.oldValue = methodInfo.isConstructor();
        }

        public void doTask()
        {
            methodInfo.setConstructor(newValue);
        }

        public void undoTask()
        {
            methodInfo.setConstructor(oldValue);
        }
    }

    /**
     * Undo sets the flag back to its value at construction rather than negating it, so undoing a
     * request that changed nothing also changes nothing.
     */
    private class SetSynchronizedTask extends Task
    {
        private MethodInfo methodInfo;
        private boolean oldValue;
        private boolean newValue;

        public SetSynchronizedTask(MethodInfo methodInfo, boolean newValue)
        {
            this.methodInfo = methodInfo;
            this.newValue = newValue;
            this.oldValue = methodInfo.isSynchronized();
        }

        public void doTask()
        {
            methodInfo.setSynchronized(newValue);
        }

        public void undoTask()
        {
            methodInfo.setSynchronized(oldValue);
        }
    }

    /**
     * Undo restores the native flag read at construction, whatever value doTask set.
     */
    private class SetNativeTask extends Task
    {
        private MethodInfo methodInfo;
        private boolean oldValue;
        private boolean newValue;

        public SetNativeTask(MethodInfo methodInfo, boolean newValue)
        {
            this.methodInfo = methodInfo;
            this.newValue = newValue;
            this.oldValue = methodInfo.isNative();
        }

        public void doTask()
        {
            methodInfo.setNative(newValue);
        }

        public void undoTask()
        {
            methodInfo.setNative(oldValue);
        }
    }

    /**
     * Same capture-then-set pattern for the final flag.
     */
    private class SetFinalTask extends Task
    {
        private MethodInfo methodInfo;
        private boolean oldValue;
        private boolean newValue;

        public SetFinalTask(MethodInfo methodInfo, boolean newValue)
        {
            this.methodInfo = methodInfo;
            this.newValue = newValue;
            this.oldValue = methodInfo.isFinal();
        }

        public void doTask()
        {
            methodInfo.setFinal(newValue);
        }

        public void undoTask()
        {
            methodInfo.setFinal(oldValue);
        }
    }

    /**
     * Same capture-then-set pattern for the static flag.
     */
    private class SetStaticTask extends Task
    {
        private MethodInfo methodInfo;
        private boolean oldValue;
        private boolean newValue;

        public SetStaticTask(MethodInfo methodInfo, boolean newValue)
        {
            this.methodInfo = methodInfo;
            this.newValue = newValue;
            this.oldValue = methodInfo.isStatic();
        }

        public void doTask()
        {
            methodInfo.setStatic(newValue);
        }

        public void undoTask()
        {
            methodInfo.setStatic(oldValue);
        }
    }

    /**
     * Same capture-then-set pattern for the abstract flag.
     */
    private class SetAbstractTask extends Task
    {
        private MethodInfo methodInfo;
        private boolean oldValue;
        private boolean newValue;

        public SetAbstractTask(MethodInfo methodInfo, boolean newValue)
        {
            this.methodInfo = methodInfo;
            this.newValue = newValue;
            this.oldValue = methodInfo.isAbstract();
        }

        public void doTask()
        {
            methodInfo.setAbstract(newValue);
        }

        public void undoTask()
        {
            methodInfo.setAbstract(oldValue);
        }
    }

    /**
     * The access type is an int code stored exactly as given; undo restores the code read at
     * construction.
     */
    private class SetAccessTask extends Task
    {
        private MethodInfo methodInfo;
        private int oldAccess;
        private int newAccess;

        public SetAccessTask(MethodInfo methodInfo, int newAccess)
        {
            this.methodInfo = methodInfo;
            this.newAccess = newAccess;
            this.oldAccess = methodInfo.getAccessType();
        }

        public void doTask()
        {
            methodInfo.setAccessType(newAccess);
        }

        public void undoTask()
        {
            methodInfo.setAccessType(oldAccess);
        }
    }

}
