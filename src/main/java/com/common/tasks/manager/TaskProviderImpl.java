package com.common.tasks.manager;

import com.common.route.task.TaskProvider;

/**
 * The task route. Nothing in the project asks this route for anything yet, so it has no members.
 */
public class TaskProviderImpl implements TaskProvider {
}
