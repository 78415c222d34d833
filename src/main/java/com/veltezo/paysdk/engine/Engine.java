/*
 * Runs a flow as an ordered list of tasks. A subclass fills taskChain in initEngineDelegete,
 * startEngine starts the task at index 0, and the running task reports back through taskFinished,
 * which advances cursorStep and starts the next task. A failed task, or the end of the list, ends
 * the flow by passing a subclass-built result to the context's pay listener. The engine also
 * tracks the activities it opened and forwards their UI events to the task the cursor points at.
 */
package com.veltezo.paysdk.engine;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.activity.EngineActivity;
import com.veltezo.paysdk.task.AbstractTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 引擎-基类 每个完成功能的流程维护统一类型的上下文
 * 
 */
public abstract class Engine implements AbstractTask.TaskListener, EngineActivity.ActivityListener {

	// 子Task维护节点
	protected ArrayList<AbstractTask> taskChain = new ArrayList<AbstractTask>();
	// 子Task游标
	protected int cursorStep;
	// Activity维护节点
	private Map<Integer, EngineActivity> activityMap = new HashMap<Integer, EngineActivity>();
	// 引擎上下文
	protected EngineContext engineContext;

	/**
	 * 将Activity压入Map维护
	 * 
	 * @param activity
	 */
	public void pushActivity(EngineActivity activity) {
		if (activity != null) {
			// Keyed by hashCode, so pushing the same activity twice keeps a single entry.
			activityMap.put(activity.hashCode(), activity);
		}
	}

	/**
	 * engine control implementation
	 * 引擎感知activity操作
	 */
	@Override
	public void activityFinish(EngineActivity activity) {
		// Each finishing activity fires the complete listener with null before its entry is
		// removed, even while other activities stay open.
		if (activity != null) {
			if (engineContext.getCompleteListener() != null) {
				engineContext.getCompleteListener().onComplete(null);
			}
			activityMap.remove(activity.hashCode());
		}
	}

	/**
	 * 关闭所有打开的Activity
	 */
	public void finishAllActivity() {
		for (Iterator<EngineActivity> iterator = activityMap.values().iterator(); iterator
				.hasNext();) {
			Activity activty = iterator.next();
			if (activty != null) {
				activty.finish();
			}
		}
	}

	// 启动引擎
	public final void startEngine(EngineContext context) {
		engineContext = context;
		// init must run before fire: it resets the cursor to 0 and lets the subclass build
		// taskChain. If the chain is empty, fire throws IndexOutOfBoundsException.
		init(context);
		fire();
	}

	// 引擎初始化
	protected void init(EngineContext context) {
		cursorStep = 0;
		initEngineDelegete(context);
	}

	// subEngine初始化
	protected abstract void initEngineDelegete(EngineContext context);

	// 引擎点火
	// =================================================================
	private void fire() {
		// 取第一个任务
		AbstractTask task = taskChain.get(cursorStep);
		task.startTask(this);
	}

	// task完成时的回调
	@Override
	public final void taskFinished(AbstractTask currentTask) {
		// preTaskFinished runs only for a successful task, before the next task is fetched or
		// started.
		if (currentTask.isSucceed()) {
			// 1.subEngine预处理是否成功
			preTaskFinished(currentTask);
		}

		// A failure has already been reported to the caller inside notifyTaskCallerFailed;
		// postTaskFailed then runs, and no further task starts.
		if (notifyTaskCallerFailed(currentTask)) {
			// 2.task调用者通知失败
			postTaskFailed(currentTask);
		} else {
			// 3.finish task
			AbstractTask nextTask = fetchNextTask();
			if (nextTask != null) {
				// 有下个task
				// 游标下移一位
				cursorStep++;
				// The cursor moves before the task starts, so getCurrentTask and onEvent already
				// route to the new task while it runs.
				runTask(nextTask);

			} else {
				// 没有下一个Task
				Log.i("VFSDK", "Engine has no more task.");
				notifyCaller(currentTask);
			}
		}
	}

	/**
	 * 取当前Task完成时的操作 同步或者回调
	 * 
	 * @param currentTask
	 */
	protected abstract void preTaskFinished(AbstractTask currentTask);

	/**
	 * 取下一个Task，没有则返回null
	 * 
	 * @return
	 */
	private AbstractTask fetchNextTask() {
		int nextIndex = cursorStep + 1;
		// Example: with cursorStep 2 and three tasks, nextIndex is 3 and the result is null, which
		// ends the flow.
		return nextIndex < taskChain.size() ? taskChain.get(nextIndex) : null;
	}

	// 任务执行
	private final void runTask(AbstractTask task) {
		if (task != null) {
			Log.i("VFSDK", "next task is:" + task.getClass().getName());
			task.startTask(this);
		}
	}

	// 任务失败
	protected void postTaskFailed(AbstractTask currentTask) {
	};

	/**
	 * 按失败/成功识别是否该通知调用方
	 * 
	 * @param currentTask
	 * @return
	 */
	private final boolean notifyTaskCallerFailed(AbstractTask currentTask) {
		if (!currentTask.isSucceed()) {
			Log.i("VFSDK", currentTask.getClass().getName() + " is Failed");
			notifyCaller(currentTask);
		}
		return !currentTask.isSucceed();
	}

	/**
	 * engine fail implementation
	 * 
	 * @param task
	 */
	protected abstract void onFail(AbstractTask task);

	/**
	 * engine success implementation
	 */
	protected abstract void onSucceed();

	/**
	 * 通知调用方按结果
	 * 
	 * @param currentTask
	 */
	private final void notifyCaller(AbstractTask currentTask) {
		VFSDKResultModel result = getNotifiyResult(currentTask);
		// payListener is the context's wrapper: it forwards to the listener set through
		// setPayListener and then fires the complete listener.
		if (engineContext.payListener != null) {
			engineContext.payListener.onFinished(result);
		}
	}

	protected abstract VFSDKResultModel getNotifiyResult(AbstractTask task);

	/**
	 * 取当前Task
	 * 
	 * @return
	 */
	public final AbstractTask getCurrentTask() {
		return taskChain.get(cursorStep);
	}

	/**
	 * 取当前上下文
	 * 
	 * @return
	 */
	public final EngineContext getEngineContext() {
		return engineContext;
	}

	/**
	 * 设置上下文
	 * 
	 * @param engineContext
	 */
	public final void setEngineContext(EngineContext engineContext) {
		this.engineContext = engineContext;
	}

	// 添加下一个Task
	// =================================================================================
	protected void insertTask(AbstractTask task) {
		// Puts the task right after the current one so that it runs next. With cursorStep 0 and
		// three tasks it goes to index 1; when the cursor is on the last task, it is appended.
		int nextIndex = cursorStep + 1;
		if (nextIndex < taskChain.size()) {
			taskChain.add(nextIndex, task);
		} else {
			taskChain.add(task);
		}
	}

	// 标记游标++后- -
	// ============================================================================
	public void setMarkToPreviousTask() {
		// Lets the current task run again. With cursorStep 2 this makes it 1, so when task 2
		// finishes, fetchNextTask returns index 2 and the cursor moves back to 2.
		cursorStep--;
	}

	@Override
	public void onEvent(int eventCode, Bundle data) {
		getCurrentTask().onEvent(eventCode, data);
	}

}
