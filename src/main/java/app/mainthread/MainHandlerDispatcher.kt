package app.mainthread

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

// Main-thread dispatcher that can also schedule delayed work; timeouts use Delay's default handling.
@OptIn(InternalCoroutinesApi::class)
abstract class MainHandlerDispatcher : MainCoroutineDispatcher(), Delay
