package app.config3;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import app.server2.ServerSelection;

public interface ConfigSource {
   Flow updates();

   Object load(ServerSelection selection, Continuation continuation);
}
