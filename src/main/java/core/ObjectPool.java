/*
 * Base for queue-backed pools of Callback objects; subclasses define create.
 */
package core;

import java.util.Queue;

abstract class ObjectPool<T extends Callback>
{
  final Queue<T> pool = QueueFactory.newQueue(20);
  
  abstract T create();
}
